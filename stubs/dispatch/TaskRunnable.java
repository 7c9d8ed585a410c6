// Stand-in for a renamed internal of Huawei's location SDK (NLP request task, kind 11): the network-location server is not rebuilt, so running it does nothing.
package dispatch;

public class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public TaskRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
