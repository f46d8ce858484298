/*
 * Opens the menu over a stored login and checks three things: the grid of four tiles, the patient
 * panel that tile 0 shows, and the daily report list that tile 1 shows. Icons are read back by the
 * drawable resource each image was created from.
 */
package com.zenvovan.tbkit;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovan.tbkit.activity.MenuActivity;
import com.zenvovan.tbkit.model.PatientInfoRow;
import com.zenvovan.tbkit.utility.Constants;
import com.zenvovan.tbkit.utility.SquareImageGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    private static int icon(View view) {
        // The shadow records the resource id a drawable was loaded from, so icons can be compared
        // by R.drawable value.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuShowsFourTilesAndThePatient() throws Exception {
        storeLogin(Constants.todayDate());
        MenuActivity menu = openMenu();
        GridView grid = menu.findViewById(R.id.gridView1);
        assertEquals(4, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(3, null, grid);
        // The view MenuAdapter returns is itself a SquareImageGrid, so the tile and its image are
        // the same view.
        assertTrue(tile instanceof SquareImageGrid);
        assertEquals(R.drawable.upload, icon(tile));

        tapTile(menu, 0);

        // The patient's name field shows the ID from the stored login request.
        assertEquals(ID, ((TextView) menu.findViewById(R.id.patent_name)).getText().toString());
        ListAdapter rows = ((ListView) menu.findViewById(R.id.patient_info)).getAdapter();
        // Row 0 holds the ID, row 1 the taken date (still NA) and row 5 the phone.
        assertEquals(ID, ((PatientInfoRow) rows.getItem(0)).infoValue);
        assertEquals(PHONE, ((PatientInfoRow) rows.getItem(5)).infoValue);
        assertEquals("NA", ((PatientInfoRow) rows.getItem(1)).infoValue);
    }

    @Test
    public void reportListsEveryDay() throws Exception {
        // Inserted before the login's report, and expected at position 0 of the list.
        storeReport(yesterday(), yesterday(), R.drawable.video);
        storeLogin(Constants.todayDate());
        MenuActivity menu = openMenu();

        tapTile(menu, 1);

        ListView report = menu.findViewById(R.id.report_list);
        assertEquals(2, report.getAdapter().getCount());
        View first = report.getAdapter().getView(0, null, report);
        assertEquals(yesterday(), ((TextView) first.findViewById(R.id.dose_date_txt)).getText().toString());
        assertEquals(yesterday(), ((TextView) first.findViewById(R.id.dose_taken_date)).getText().toString());
        // A taken day shows the drawable stored for it in its report row.
        assertEquals(R.drawable.video, icon(first.findViewById(R.id.comp_type)));
        View second = report.getAdapter().getView(1, null, report);
        assertEquals(Constants.todayDate(), ((TextView) second.findViewById(R.id.dose_date_txt)).getText().toString());
        assertEquals(R.drawable.due, icon(second.findViewById(R.id.comp_type)));
    }
}
