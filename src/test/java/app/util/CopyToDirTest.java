/*
 * Checks that copying a file into the directory it already sits in returns that same file and
 * leaves its five bytes unchanged. The files live in a JUnit temporary folder that is removed
 * after the test.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyToDirTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFileAlreadyInTheDirKeepsItsData() throws Exception {
        File cache = tmp.newFolder("cache");
        File picked = new File(cache, "photo.jpg");
        byte[] data = {1, 2, 3, 4, 5};
        Files.write(picked.toPath(), data);

        File copy = FilePathUtil.copyToDir(picked.getPath(), cache);

        assertEquals(picked.getAbsoluteFile(), copy.getAbsoluteFile());
        assertArrayEquals(data, Files.readAllBytes(picked.toPath()));
    }
}
