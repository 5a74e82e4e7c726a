// Stand-in for JakeWharton's ButterKnife (6.x inject/reset and 8.x bind in one class): finds the
// checked-in X$$ViewInjector / X_ViewBinding class of the target by name and runs it.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();
    private static final Map<Class<?>, Injector<Object>> INJECTORS = new HashMap<>();
    private static final Injector<Object> NO_INJECTOR = new Injector<Object>() {
        @Override public void inject(Finder finder, Object target, Object source) { }
        @Override public void reset(Object target) { }
    };

    private ButterKnife() { }

    /** Looks views up in an Activity or a view tree; used by the 6.x injectors. */
    public enum Finder {
        VIEW {
            @Override protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** The 6.x generated X$$ViewInjector contract. */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    public static void inject(Activity target) {
        findInjector(target.getClass()).inject(Finder.ACTIVITY, target, target);
    }

    public static void inject(Object target, View source) {
        findInjector(target.getClass()).inject(Finder.VIEW, target, source);
    }

    public static void reset(Object target) {
        findInjector(target.getClass()).reset(target);
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = findBinding(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static synchronized Constructor<?> findBinding(Class<?> cls) {
        if (cls == null || isFrameworkClass(cls)) {
            return null;
        }
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<?> found = null;
        try {
            Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            for (Constructor<?> c : binding.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length == 2 && types[0].isAssignableFrom(cls) && types[1] == View.class) {
                    found = c;
                }
            }
        } catch (ClassNotFoundException e) {
            found = findBinding(cls.getSuperclass());
        }
        // A binding class with no constructor taking a supertype of the target and a View is
        // cached as null here, so bind returns Unbinder.EMPTY; ButterKnife 8 looks up the exact
        // (target class, View) constructor and throws a RuntimeException when it is missing.
        BINDINGS.put(cls, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector<Object> findInjector(Class<?> cls) {
        if (cls == null || isFrameworkClass(cls)) {
            return NO_INJECTOR;
        }
        Injector<Object> injector = INJECTORS.get(cls);
        if (injector == null) {
            try {
                Class<?> c = Class.forName(cls.getName() + "$$ViewInjector", true, cls.getClassLoader());
                injector = (Injector<Object>) c.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = findInjector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create injector for " + cls.getName(), e);
            }
            INJECTORS.put(cls, injector);
        }
        return injector;
    }
}
