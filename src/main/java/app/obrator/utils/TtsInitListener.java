package app.obrator.utils;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Speaks the given text once the engine is ready, after raising the media volume.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Ref.ObjectRef tts;
    public final AudioManager audioManager;
    public final String text;

    public TtsInitListener(Ref.ObjectRef valueHolder, AudioManager audioManager, String str) {
        this.tts = valueHolder;
        this.audioManager = audioManager;
        this.text = str;
    }

    @Override
    public final void onInit(int i) {
        Ref.ObjectRef valueHolder = this.tts;
        AudioManager audioManager = this.audioManager;
        String str = this.text;
        Intrinsics.checkNotNullParameter(valueHolder, "$tts");
        Intrinsics.checkNotNullParameter(audioManager, "$audioManager");
        Intrinsics.checkNotNullParameter(str, "$text");
        // 0 is TextToSpeech.SUCCESS; on any other status nothing is spoken.
        if (i == 0) {
            Object obj = valueHolder.element;
            Intrinsics.checkNotNull(obj);
            int language = ((TextToSpeech) obj).setLanguage(Locale.getDefault());
            // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED for the default locale.
            if (language != -1 && language != -2) {
                int hashCode = MethodsUtil.Companion.hashCode();
                StringBuilder sb = new StringBuilder();
                sb.append(hashCode);
                // Both utterances share this id, the decimal hash code, e.g. 12345 gives "12345".
                String sb2 = sb.toString();
                float f = 0.9f;
                // Stream 3 is STREAM_MUSIC; 90% of its maximum, truncated, e.g. a maximum of 15
                // gives 13.
                int streamMaxVolume = (int) (((float) audioManager.getStreamMaxVolume(3)) * f);
                if (((TextToSpeech) valueHolder.element) != null) {
                    // Flag 0 shows no volume UI. Queue mode 1 is QUEUE_ADD, so two seconds of
                    // silence play before the text.
                    audioManager.setStreamVolume(3, streamMaxVolume, 0);
                    ((TextToSpeech) valueHolder.element).setSpeechRate(1.1f);
                    ((TextToSpeech) valueHolder.element).setPitch(1.1f);
                    ((TextToSpeech) valueHolder.element).playSilentUtterance(2000, 1, sb2);
                    ((TextToSpeech) valueHolder.element).speak(str, 1, null, sb2);
                }
            }
        }
    }
}
