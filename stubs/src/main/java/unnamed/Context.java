// Stand-in for the test platform's run context: the log of the running case, here standard output.
package unnamed;

public class Context {
    private static final ThreadLocal<Context> CURRENT = new ThreadLocal<>();

    public static Context getCurrentContext() {
        return CURRENT.get();
    }

    public static void setCurrentContext(Context context) {
        CURRENT.set(context);
    }

    public void log(Object line) {
        System.out.println("[run log] " + line);
    }
}
