/*
 * Robolectric tests of AndroidKVFile, of Vector2 and RectF arithmetic, and of the StaticComponent
 * copy constructor. The storage tests write one entry of each supported type and read it back, and
 * check which malformed files make load throw. All the storage tests use the same private file
 * name "kv".
 */
package com.dradelin.lml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.file.AndroidKVFile;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.math.RectF;
import com.dradelin.lml.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** Key-value storage, game-state values and math. */
@RunWith(RobolectricTestRunner.class)
public class StorageAndMathTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AbstractLogger.init(new AndroidLogger());
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * One entry of each supported type, including an empty array, written with one save.
     */
    private AndroidKVFile savedFile() throws Exception {
        AndroidKVFile file = new AndroidKVFile(context, "kv");
        file.putBoolean("b", true);
        file.putInt("i", -7);
        file.putFloat("f", 2.5f);
        file.putIntArray("arr", new Integer[] {1, -2, 300});
        file.putIntArray("none", new Integer[0]);
        file.save();
        return file;
    }

    @Test
    public void kvFileRoundTripsEveryTypeAndForgetsArraysOnDeleteAndLoad() throws Exception {
        savedFile();
        AndroidKVFile loaded = new AndroidKVFile(context, "kv");
        // Set before load, and the test expects load to drop it, since only arrays in the file
        // survive.
        loaded.putIntArray("unsaved", new Integer[] {5});
        loaded.load();
        assertEquals(Boolean.TRUE, loaded.getBoolean("b"));
        assertEquals(Integer.valueOf(-7), loaded.getInt("i"));
        assertEquals(2.5f, loaded.getFloat("f"), 0);
        assertArrayEquals(new Integer[] {1, -2, 300}, loaded.getIntArray("arr"));
        // An empty array comes back as empty, not null.
        assertArrayEquals(new Integer[0], loaded.getIntArray("none"));
        assertNull(loaded.getIntArray("unsaved"));

        // After delete the test expects the file gone and the in-memory values cleared too.
        loaded.delete();
        assertFalse(loaded.doesFileExists());
        assertNull(loaded.getInt("i"));
        assertNull(loaded.getIntArray("arr"));
    }

    private void write(String content) throws Exception {
        // MODE_PRIVATE replaces the file's content, so each write stands alone.
        try (FileOutputStream out = context.openFileOutput("kv", Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    private void assertLoadFails() {
        try {
            // Any exception counts as the expected failure.
            new AndroidKVFile(context, "kv").load();
            fail("the file was loaded");
        } catch (Exception expected) {
        }
    }

    @Test
    public void kvFileLoadFailsOnAMissingFileABadHeaderAndAnArrayOfTheWrongSize() throws Exception {
        // No file exists yet, since Robolectric gives each test fresh app data.
        assertLoadFails();
        write("one,two\n");
        assertLoadFails();
        // Same first line in both files. The array declares 3 items but lists 2, which must fail.
        // The next file declares 2 and loads.
        write("0,1,0,1\ni:3\narr[3]:1,2\n");
        assertLoadFails();
        write("0,1,0,1\ni:3\narr[2]:1,2\n");
        AndroidKVFile file = new AndroidKVFile(context, "kv");
        file.load();
        assertArrayEquals(new Integer[] {1, 2}, file.getIntArray("arr"));
    }

    @Test
    public void vectorsAndRectanglesComputeTheirResults() {
        Vector2 v = new Vector2(3, 4);
        // A 3-4-5 triangle: length 5, dot with (1,2) is 3 + 8 = 11, and the distance to the origin
        // is 5.
        assertEquals(5, v.len(), 1e-6);
        assertEquals(11, v.dot(new Vector2(1, 2)), 1e-6);
        assertEquals(5, v.distTo(0, 0), 1e-6);
        // (3,4) + (1,-1) = (4,3).
        v.add(new Vector2(1, -1));
        assertEquals(4, v.x, 1e-6);
        assertEquals(3, v.y, 1e-6);
        v.norm();
        assertEquals(1, v.len(), 1e-6);
        // Radius 2 at 90 gives (0,2), so the angle is in degrees. The looser tolerance allows for
        // cos rounding.
        v.setFromPolar(2, 90);
        assertEquals(0, v.x, 1e-5);
        assertEquals(2, v.y, 1e-5);

        RectF rect = new RectF(0, 0, 2, 2);
        // The edge point (2,2) counts as inside. With factor 2 the 0 to 2 span about center 1
        // grows to -1 to 3, which contains 2.5.
        assertTrue(rect.testInside(2, 2));
        assertFalse(rect.testInside(2.5f, 1));
        assertTrue(rect.testInside(2.5f, 1, 2));
        assertEquals(1, rect.getCenterX(), 0);
    }

    @Test
    public void staticComponentCopyKeepsPositionAndAngle() {
        // Copies from a temporary component, so the values can only come through the copy
        // constructor.
        StaticComponent copy = new StaticComponent(new StaticComponent(1, 2, 30));
        assertEquals(1, copy.pos.x, 0);
        assertEquals(2, copy.pos.y, 0);
        assertEquals(30, copy.angle, 0);
    }
}
