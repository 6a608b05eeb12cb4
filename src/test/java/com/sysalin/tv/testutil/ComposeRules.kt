package com.sysalin.tv.testutil

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * [rule] (a compose test rule) with ComponentActivity registered first: the plain test Application's
 * manifest names no activity for the compose rule to start.
 */
fun withComponentActivity(rule: TestRule): RuleChain = RuleChain.outerRule(TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            base.evaluate()
        }
    }
}).around(rule)

/**
 * The rule's waitUntil, running the main looper as it waits: the rule only moves its own clock, so work that a
 * coroutine resumes on the main thread after setContent (a view model's, a screen's effect) would wait past the deadline.
 */
fun ComposeTestRule.waitUntilRunningMain(timeoutMillis: Long = 30_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Runs the main looper (the players' clock is Robolectric's) along with real time until [done], up to 30 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
