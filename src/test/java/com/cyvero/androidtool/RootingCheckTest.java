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
    public void rootedWhenSuLaunchesOrAKnownSystemSuFileExists() {
        boolean suOnPath = Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(dir -> new File(dir, "su").canExecute());
        assertEquals(suOnPath, rootingcheck.getInstance().RootingCheck());
        assertTrue(Arrays.asList(rootingcheck.getInstance().RootFilesPath).contains(rootingcheck.ROOTING_PATH_2));
    }
}
