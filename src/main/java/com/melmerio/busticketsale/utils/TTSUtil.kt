package com.melmerio.busticketsale.utils

import android.speech.tts.TextToSpeech
import com.melmerio.busticketsale.base.BaseApplication
import java.util.Locale

/**
 * Speaks check results aloud with Android's TextToSpeech (Chinese). Text given before the engine
 * is ready is spoken once it is.
 */
class TTSUtil private constructor() : TextToSpeech.OnInitListener {

    private val tts: TextToSpeech = TextToSpeech(BaseApplication.context, this)
    private var ready = false
    private var pending: String? = null

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts.language = Locale.CHINA
            ready = true
            pending?.let { speak(it) }
            pending = null
        }
    }

    /** Speaks the text, replacing whatever is being spoken. */
    fun speak(text: String) {
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
        } else {
            pending = text
        }
    }

    companion object {
        private var mInstance: TTSUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TTSUtil {
            if (mInstance == null) {
                mInstance = TTSUtil()
            }
            return mInstance!!
        }
    }
}
