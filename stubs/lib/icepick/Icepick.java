// Stand-in for the Icepick library (icepick.Icepick), which no registry here serves. It saves and
// restores a target's fields for real by running the target's committed <ClassName>$$Icicle class.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    public static void saveInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    /**
     * The first $$Icicle class found on the way up from the target's class; null when none has one.
     */
    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        if (INJECTORS.containsKey(cls)) {
            return INJECTORS.get(cls);
        }
        Injector.Object<Object> injector = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("java.")) {
            try {
                injector = (Injector.Object<Object>) Class.forName(name + "$$Icicle", true, cls.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                if (cls.getSuperclass() != null) {
                    injector = injectorFor(cls.getSuperclass());
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + name + "$$Icicle", e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
