package com.calldorado.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdResponse;
import com.calldorado.ad.data_models.TargetingEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TargetingTest {

    private static TargetingEntry entry(String id, String type, String key, String... patterns) {
        // Every entry has the value "yes", so a matched list shows up as its key followed by
        // "yes".
        return new TargetingEntry(id, type, key, "yes", Arrays.asList(patterns));
    }

    @Test
    public void adRequestParamsCarryVersionsNumberAndMatchedLists() throws Exception {
        Targeting targeting = CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication()).getTargeting();
        AdResponse lists = new AdResponse();
        lists.getEntries().addAll(Arrays.asList(
                entry("1", "phone", "ends", "*5678"), entry("2", "phone", "starts", "+45*"),
                entry("3", "phone", "contains", "*234*"), entry("4", "phone", "exact", "+4512345678"),
                entry("5", "phone", "other", "+46*", "*999"), entry("6", "name", "pizza", "piz*")));
        targeting.setNameLists(lists);
        // The number is written with spaces and punctuation, and "ph_no" below shows it as
        // +4512345678.
        targeting.setPhoneNumber("+45 (1234) 56-78");
        targeting.setNameQuery("Pizza Roma");

        List<String> params = targeting.buildParams();
        int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        assertEquals(Arrays.asList("client_ver", String.valueOf(versionCode), "cdo_ver", "6421"), params.subList(0, 4));
        List<String> matched = params.subList(4, params.size());
        // The name list comes first. List 5 matches neither "+46*" nor "*999", so "other" is
        // absent.
        assertEquals(Arrays.asList("pizza", "yes", "ends", "yes", "starts", "yes", "contains", "yes", "exact", "yes",
                "ph_no", "+4512345678"), matched);

        // an update without patterns removes that list, the others stay
        AdResponse update = new AdResponse();
        // Same id as list 1 but with no patterns, so only that list is removed.
        update.getEntries().add(entry("1", "phone", "ends"));
        targeting.setNameLists(update);
        assertTrue(!targeting.buildParams().contains("ends"));
        assertTrue(targeting.buildParams().contains("starts"));
    }
}
