package com.sysalin.tv

// classId selects which lambda body this instance forwards to
class MainActivityLambda24(val f0: Any?, val classId: Int) : Function0<Any?> {
    /**
     * Id 0 expects f0 to be a MainActivity. Any other id treats f0 as a Lazy for the
     * application-level target.
     */
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                return MainActivity.lambda_byn2VWkwH_zuYWXNO8bIrVqpSgk(this.f0 as MainActivity)
            }
            else -> {
                return SysalinApplication.lazyValue(this.f0 as Lazy<*>)
            }
        }
    }
}
