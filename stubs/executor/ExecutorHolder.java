// Stand-in for a renamed executor holder of Huawei's location SDK; the executors are SdmHelper's kind 18.
package executor;

import app.format.SdmHelper;

public final class ExecutorHolder {
    public static final SdmHelper instance = new SdmHelper(18);

    private ExecutorHolder() {
    }
}
