package com.cyvero.androidtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RootingCheckTest {
    @Test
    public void rootedWhenSuLaunchesOrAKnownSuFileExists() throws Exception {
        boolean suOnPath = Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(dir -> new File(dir, "su").canExecute());
        assertEquals(suOnPath, rootingcheck.getInstance().RootingCheck());

        File su = new File(rootingcheck.ROOT_PATH + rootingcheck.ROOTING_PATH_2);
        su.getParentFile().mkdirs();
        su.createNewFile();
        assertTrue(rootingcheck.getInstance().RootingCheck());
    }
}
