// Stand-in for a sound device, which this machine lacks; not part of NMS Checker.
// A MixerProvider (registered in META-INF/services beside this file) with one mixer that hands
// out Clips: a Clip takes the audio stream, reports START when started and STOP once the sound's
// length has passed, and prints what it played; it makes no sound. Only the members that
// AudioSystem.getClip, Clip.open, start and addLineListener use are answered; the others give
// empty values.
package stubs.sound;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SoundDevice extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Stand-in sound device", "stubs", "prints what it plays", "1.0") {};

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO)
            throw new IllegalArgumentException("not this provider's mixer: " + info);
        return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class<?>[] {Mixer.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getMixerInfo":
                    return INFO;
                case "isLineSupported":
                    return Clip.class.isAssignableFrom(((Line.Info) args[0]).getLineClass());
                case "getMaxLines":
                    return AudioSystem.NOT_SPECIFIED;
                case "getLine":
                    return clip();
                default:
                    return other(proxy, method.getName(), method.getReturnType(), args);
            }
        });
    }

    static Clip clip() {
        List<LineListener> listeners = new CopyOnWriteArrayList<>();
        AudioFormat[] format = new AudioFormat[1];
        long[] frames = new long[1];
        return (Clip) Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class<?>[] {Clip.class}, (proxy, method, args) -> {
            Clip clip = (Clip) proxy;
            switch (method.getName()) {
                case "open":
                    AudioInputStream stream = (AudioInputStream) args[0];
                    format[0] = stream.getFormat();
                    frames[0] = stream.readAllBytes().length / Math.max(format[0].getFrameSize(), 1);
                    return null;
                case "addLineListener":
                    listeners.add((LineListener) args[0]);
                    return null;
                case "start":
                    double seconds = frames[0] / format[0].getFrameRate();
                    Thread playing = new Thread(() -> {
                        try {
                            // a device starts playing once its buffer has filled
                            Thread.sleep(50);
                            System.out.printf("Stand-in sound device plays %d frames (%.2f s) of %s%n", frames[0], seconds, format[0]);
                            for (LineListener l : listeners)
                                l.update(new LineEvent(clip, LineEvent.Type.START, 0));
                            Thread.sleep((long) (seconds * 1000));
                            for (LineListener l : listeners)
                                l.update(new LineEvent(clip, LineEvent.Type.STOP, frames[0]));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }, "stand-in sound device");
                    playing.setDaemon(true);
                    playing.start();
                    return null;
                default:
                    return other(proxy, method.getName(), method.getReturnType(), args);
            }
        });
    }

    /** Object's members, and an empty value of the right type for everything else. */
    static Object other(Object proxy, String name, Class<?> type, Object[] args) {
        if (name.equals("equals"))
            return proxy == args[0];
        if (name.equals("hashCode"))
            return System.identityHashCode(proxy);
        if (name.equals("toString"))
            return INFO.getName();
        if (type.isArray())
            return Array.newInstance(type.getComponentType(), 0);
        if (type == boolean.class)
            return false;
        if (type == int.class)
            return 0;
        if (type == long.class)
            return 0L;
        if (type == float.class)
            return 0f;
        return null;
    }
}
