package com.re3.game;

public final class R {

    public static final class drawable {
        public static int ic_accelerate = 0x7f08010a;
        public static int ic_aim = 0x7f08010b;
        public static int ic_brake = 0x7f08010f;
        public static int ic_camera = 0x7f080116;
        public static int ic_enter_vehicle = 0x7f08011b;
        public static int ic_exit_vehicle = 0x7f08011c;
        public static int ic_handbrake = 0x7f08013d;
        public static int ic_horn = 0x7f08013f;
        public static int ic_jump = 0x7f080140;
        public static int ic_radio = 0x7f0801cd;
        public static int ic_run = 0x7f0801ce;
        public static int ic_shoot = 0x7f0801d0;

        private drawable() {}
    }

    private R() {}
}
