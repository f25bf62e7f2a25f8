// Stand-in for Play services' TaskCompletionSource (obfuscated P2); b(result) stores the result.
package P2;

public class TaskCompletionSource {
    public Object result;

    public void b(Object result) {
        this.result = result;
    }
}
