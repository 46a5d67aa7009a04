/*
 * Verifies a built package archive against the generated BuildConfig and R constants by running
 * aapt2 dump and searching its text output.
 */
package com.belvilor.kyuc;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class PackageTest {
    static String dump(String what) throws Exception {
        Process p = new ProcessBuilder("aapt2", "dump", what, "target/kyuc.ap_").start();
        // Reads the whole standard output as text in the platform default charset.
        return new String(p.getInputStream().readAllBytes());
    }

    @Test
    public void packageCarriesBuildConfig() throws Exception {
        assertTrue(dump("badging").startsWith(String.format("package: name='%s' versionCode='%d' versionName='%s'",
                BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME)));
    }

    @Test
    public void packageHoldsEveryIdOfR() throws Exception {
        String resources = dump("resources");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Style fields use underscores where resource names use dots, so Theme_App is
                // looked up as Theme.App.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                String line = String.format("0x%08x %s/%s", field.getInt(null), type.getSimpleName(), name);
                // The trailing newline stops an id such as string/app from matching a longer
                // string/app_name line.
                assertTrue(line, resources.contains(line + "\n"));
            }
        }
    }
}
