/*
 * Implements GL20 and GL10 with a single dynamic proxy, so both fields are the same object and
 * share one id counter.
 */
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, a device that isn't here: shaders compile and link, every object asked
 * for gets a new non-zero id, and anything else answers zero. Nothing is drawn.
 */
public final class Gpu implements InvocationHandler {
    private int nextId = 1;

    private static final Object gpu = Proxy.newProxyInstance(Gpu.class.getClassLoader(),
            new Class<?>[] { GL20.class, GL10.class }, new Gpu());
    public static final GL20 gl20 = (GL20) gpu;
    public static final GL10 gl10 = (GL10) gpu;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? proxy == args[0]
                    : name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Gpu";
        }
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
        } else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (type == int.class) {
                return nextId++;
            }
            IntBuffer ids = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                ids.put(ids.position() + i, nextId++);
            }
        }
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == String.class) return "";
        return null;
    }
}
