/*
 * Two-way map between datatransport Priority values and ints, built once in the static
 * initializer: DEFAULT is 0, VERY_LOW 1 and HIGHEST 2. priorityByValue is filled from
 * valueByPriority, so the two stay inverse.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        HashMap<Priority, Integer> hashMap = new HashMap<Priority, Integer>();
        valueByPriority = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        hashMap.put(Priority.VERY_LOW, 1);
        hashMap.put(Priority.HIGHEST, 2);
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        for (Priority priority : hashMap.keySet()) {
            // HashMap key order is unspecified, so keys may arrive out of order;
            // SparseArray.append still places them correctly.
            sparseArray.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int getValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        }
        // Thrown for any Priority not entered in the map above.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority getPriority(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        // Any int other than 0, 1 or 2, such as 3, ends here.
        throw new IllegalArgumentException(SharedStaticHelpers.g("Unknown Priority for value ", value));
    }
}
