// Stand-in for the apkplug framework's progress listener (the real one ships with the host).
package org.elteria.apkplug.service;

public interface AsyncEventListener {

    void onProgress(int done, int total);

    void onFinish(int count);
}
