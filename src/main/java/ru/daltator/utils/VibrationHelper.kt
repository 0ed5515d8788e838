/*
 * Vibrates the device once for 200 or 500 ms and then calls a callback, timing both through a
 * Handler on the calling thread.
 */
package ru.daltator.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

class VibrationHelper(val context: Context) {
    private val shortVibrationPeriod = 200L
    private val longVibrationPeriod = 500L
    private val amplitude = -1
    private val vibratoService = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    fun shortVibration(onEnd: () -> Unit) {
        vibration(shortVibrationPeriod, onEnd)
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private fun vibration(period: Long, onEnd: () -> Unit) {
        Handler().let {
            Log.i("QUAZ", "Posting on end " + vibratoService)
            // onEnd is timed by this delay alone, not by the vibrator, so it still fires when the
            // Vibrator is null.
            it.postDelayed({ onEnd() }, period)
            it.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibratoService?.vibrate(
                        VibrationEffect.createOneShot(period, amplitude)
                    )
                } else {
                    //deprecated in API 26
                    vibratoService?.vibrate(period);
                }
            }
        }
    }

    fun longVibration(onEnd: () -> Unit) {
        vibration(longVibrationPeriod, onEnd)
    }
}
