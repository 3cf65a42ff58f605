/*
 * Finds every generated *Binding class in the databinding package on the test classpath and
 * inflates each one. It uses the class's static inflate, or else a layout name derived from the
 * class name followed by bind. Errors are collected rather than thrown, so a single run lists
 * every broken binding. The test passes only if none failed and at least one binding inflated.
 */
package com.renmeto.videochat.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmeto.videochat.lite.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /** Every binding class in the build inflates its layout and finds each view it binds. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts that use Material Components widgets need a MaterialComponents theme supplying
        // their attributes, otherwise inflation throws.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar_Bridge);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String file : bindingClassFiles()) {
            // Turns "XBinding.class" into a class of this test's own package, which works because
            // the test sits in the bindings' package.
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            try {
                inflated += inflate(type, inflater, new FrameLayout(context)) ? 1 : 0;
            } catch (Exception e) {
                // Reflective calls wrap the real error in InvocationTargetException; unwrapping it
                // reports the inflate or bind failure itself.
                failures.add(type.getSimpleName() + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Fails an empty scan, for example one where no bindings were found or none had a matching
        // layout.
        assertTrue(inflated > 0);
    }

    private static List<String> bindingClassFiles() throws Exception {
        List<String> files = new ArrayList<>();
        // getResources yields every classpath root that holds this package, such as separate main
        // and test output directories.
        Enumeration<URL> dirs = BindingsInflateTest.class.getClassLoader().getResources("com/renmeto/videochat/databinding");
        while (dirs.hasMoreElements()) {
            // new File(URI) accepts only file: URIs, so each root must be a directory.
            for (String file : new File(dirs.nextElement().toURI()).list()) {
                // The suffix test also skips nested classes, such as "XBinding$1.class".
                if (file.endsWith("Binding.class")) files.add(file);
            }
        }
        return files;
    }

    private static boolean inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        // The loop returns after the first inflate it meets. getMethods has no fixed order, so
        // with several overloads any one may run. The methods are static, hence the null receiver.
        for (Method m : type.getMethods()) {
            if (!m.getName().equals("inflate")) continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 3) m.invoke(null, inflater, parent, false);
            else if (p.length == 2) m.invoke(null, inflater, parent);
            else m.invoke(null, inflater);
            return true;
        }
        // A binding without inflate belongs to an included or stubbed layout: inflate it by name.
        String name = type.getSimpleName().replace("Binding", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        int layout = inflater.getContext().getResources().getIdentifier(name, "layout", inflater.getContext().getPackageName());
        // A zero identifier means no such layout; the binding then counts as not inflated rather
        // than as a failure.
        if (layout == 0) return false;
        View root = inflater.inflate(layout, parent, false);
        for (Method m : type.getMethods()) {
            // The static bind looks up each view the binding holds in root, so a layout that lacks
            // one throws and is recorded by the caller.
            if (m.getName().equals("bind")) m.invoke(null, root);
        }
        return true;
    }
}
