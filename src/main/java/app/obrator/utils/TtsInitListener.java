/*
 * Text-to-speech init listener that speaks one text once the engine is ready. The engine is read
 * from a shared Ref holder at init time, so the holder must be filled before onInit fires. After a
 * successful init it sets the default locale, raises music volume to 90% of maximum, sets rate and
 * pitch to 1.1, and queues two seconds of silence and then the text under one utterance id.
 */
package app.obrator.utils;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    /**
     * Mutable holder for the engine, read at callback time rather than at construction.
     */
    public final Ref.ObjectRef tts;
    public final AudioManager audioManager;
    public final String text;

    public TtsInitListener(Ref.ObjectRef tts, AudioManager audioManager, String text) {
        this.tts = tts;
        this.audioManager = audioManager;
        this.text = text;
    }

    @Override
    public final void onInit(int status) {
        Ref.ObjectRef tts = this.tts;
        AudioManager audioManager = this.audioManager;
        String text = this.text;
        Intrinsics.checkNotNullParameter(tts, "$tts");
        Intrinsics.checkNotNullParameter(audioManager, "$audioManager");
        Intrinsics.checkNotNullParameter(text, "$text");
        // On any status other than SUCCESS nothing is spoken.
        if (status == TextToSpeech.SUCCESS) {
            Object engine = tts.element;
            // Throws if the holder is still empty when init succeeds.
            Intrinsics.checkNotNull(engine);
            int languageStatus = ((TextToSpeech) engine).setLanguage(Locale.getDefault());
            // Any other language result, including LANG_AVAILABLE and the country and variant
            // levels, goes on to speech.
            if (languageStatus != TextToSpeech.LANG_MISSING_DATA && languageStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
                // The utterance id is the decimal text of the hash code of MethodsUtil.Companion;
                // the silence and the text share it.
                int hashCode = MethodsUtil.Companion.hashCode();
                StringBuilder builder = new StringBuilder();
                builder.append(hashCode);
                String utteranceId = builder.toString();
                // 90% of the STREAM_MUSIC maximum, truncated, e.g. a maximum of 15
                // gives 13.
                int volume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9f);
                if (tts.element != null) {
                    // Flag 0 shows no volume UI. With QUEUE_ADD, two seconds of
                    // silence play before the text.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    ((TextToSpeech) tts.element).setSpeechRate(1.1f);
                    ((TextToSpeech) tts.element).setPitch(1.1f);
                    ((TextToSpeech) tts.element).playSilentUtterance(2000, TextToSpeech.QUEUE_ADD, utteranceId);
                    ((TextToSpeech) tts.element).speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
                }
            }
        }
    }
}
