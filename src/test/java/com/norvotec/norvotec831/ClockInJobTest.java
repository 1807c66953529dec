package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvotec.norvotec831.location.DrugLocationActivity;
import com.norvotec.norvotec831.location.MapPickerActivity;
import com.norvotec.norvotec831.service.LocationService;
import com.norvotec.norvotec831.work.ClockInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clock-in with the location handed in, the map picker, LocationService and person locations. */
public class ClockInJobTest extends JobTestBase {

    @Test
    public void clockInPickAddressAndPersonLocations() {
        login("worker");
        ClockInActivity clockIn = start(ClockInActivity.class);
        // Submitting before any location has arrived must be refused.
        click(clockIn, R.id.clock_in_submit);
        assertEquals("请等待定位完成", waitForToast());
        // The location is handed in through the listener. The helper takes longitude before
        // latitude, as the picker's result below shows: (103.94, 30.99) comes back as latitude
        // 30.99, longitude 103.94.
        clockIn.onLocationChanged(AMapLocationShadow.location("四川省成都市彭州市天府中路1号", 103.95, 30.98));
        click(clockIn, R.id.clock_in_submit);
        assertEquals("打卡成功", waitForToast());
        ListView records = clockIn.findViewById(R.id.clock_in_list);
        waitUntil(() -> records.getAdapter().getCount() == 1);
        // A clock-in row ends with the address.
        assertTrue(rowText(records, 0).endsWith("四川省成都市彭州市天府中路1号"));

        MapPickerActivity picker = start(MapPickerActivity.class);
        picker.onLocationChanged(AMapLocationShadow.location("四川省成都市彭州市金彭西路2号", 103.94, 30.99));
        option(picker);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("四川省成都市彭州市金彭西路2号", result.getStringExtra("address"));
        // Coordinates come back as strings, not doubles.
        assertEquals("30.99", result.getStringExtra("latitude"));
        assertEquals("103.94", result.getStringExtra("longitude"));

        login("user");
        // Created directly without a start command. Its location callback alone must write the
        // address onto the logged-in user's record.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        service.onLocationChanged(AMapLocationShadow.location("四川省成都市彭州市致和镇3号", 103.96, 30.97));
        waitUntil(() -> backend.records("users").stream().anyMatch(u -> "201".equals(u.get("id"))
                && "四川省成都市彭州市致和镇3号".equals(u.get("locationAddress"))));

        login("worker");
        DrugLocationActivity locations = start(DrugLocationActivity.class);
        ListView persons = locations.findViewById(R.id.drug_location_list);
        waitUntil(() -> persons.getAdapter().getCount() > 0);
        boolean shown = false;
        for (int i = 0; i < persons.getAdapter().getCount(); i++) {
            String row = rowText(persons, i);
            // Rows may come in any order, so any row naming the person with the new address
            // passes.
            shown |= row.startsWith("张三") && row.endsWith("四川省成都市彭州市致和镇3号");
        }
        assertTrue(shown);
    }
}
