package com.TallaTra.Games.SimonSaysMemoryChallenge;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/* Plays the GL driver, which Robolectric lacks: it names the textures asked for and, given a list, records each call. */
final class GlStub {
    static GL10 gl(List<String> calls) {
        int[] names = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, m, a) -> {
            if (m.getName().equals("glGenTextures")) ((int[]) a[1])[(int) a[2]] = ++names[0];
            if (calls != null) calls.add(m.getName() + Arrays.toString(a));
            return null;
        });
    }
}
