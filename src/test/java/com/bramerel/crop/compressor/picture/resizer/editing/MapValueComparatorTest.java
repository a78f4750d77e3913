/*
 * Checks MapValueComparator on single-key rows. The sorted helper puts each value in its own
 * HashMap, sorts the list with the comparator for the given key and order, and reads the values
 * back.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.utils.MapValueComparator;

/** The album and picture orders of the picker. */
public class MapValueComparatorTest {
    @SuppressWarnings("unchecked")
    private static List<String> sorted(String key, String order, String... values) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        for (String value : values) {
            HashMap<String, String> row = new HashMap<>();
            row.put(key, value);
            rows.add(row);
        }
        rows.sort(new MapValueComparator(key, order));
        List<String> result = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            result.add(row.get(key));
        }
        return result;
    }

    @Test
    public void textKeysSortIgnoringCaseAscendingOnlyForAsc() {
        // Text ignores case, so Banana falls between apple and cherry; "ASC" in capitals still
        // sorts ascending and "dsc" sorts descending.
        assertEquals(Arrays.asList("apple", "Banana", "cherry"), sorted("album_name", "ASC", "cherry", "apple", "Banana"));
        assertEquals(Arrays.asList("cherry", "Banana", "apple"), sorted("album_name", "dsc", "cherry", "apple", "Banana"));
    }

    @Test
    public void intCountSortsAsNumbers() {
        // Under the int count key values compare as numbers; compared as text they would come out
        // 10, 100, 9.
        assertEquals(Arrays.asList("9", "10", "100"), sorted("int count", "asc", "100", "9", "10"));
        assertEquals(Arrays.asList("100", "10", "9"), sorted("int count", "dsc", "9", "100", "10"));
    }
}
