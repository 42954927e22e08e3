/*
 * Checks under Robolectric that a MaxListView stops its measured height at the value given to
 * setListViewHeight, and that a negative value leaves the parent's AT_MOST limit in force; each
 * test builds and measures a new list through one helper.
 */
package com.tornenex.iol.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaxListViewTest {

    private MaxListView measure(int maxHeight) {
        MaxListView list = new MaxListView(RuntimeEnvironment.getApplication());
        String[] rows = new String[50];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        list.setListViewHeight(maxHeight);
        // Width is fixed at 400, while height may grow up to 2000, the figure the negative case
        // expects back.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        return list;
    }

    @Test
    public void listStopsAtTheHeightTheCallerSets() {
        assertEquals(300, measure(300).getMeasuredHeight());
    }

    @Test
    public void negativeHeightKeepsTheParentsLimit() {
        assertEquals(2000, measure(-1).getMeasuredHeight());
    }
}
