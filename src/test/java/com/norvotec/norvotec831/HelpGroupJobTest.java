package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.AddHelpGroupActivity;
import com.norvotec.norvotec831.activity.HelpGroupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A help group with a member is created and shows in HelpGroupActivity. */
public class HelpGroupJobTest extends JobTestBase {

    @Test
    public void groupWithMemberShowsInGroupList() {
        login("worker");
        HelpGroupActivity groups = start(HelpGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpGroupActivity.class)
                .putExtra("id", "201").putExtra("name", "张三"));
        option(groups);
        AddHelpGroupActivity add = open(groups, AddHelpGroupActivity.class);

        // An empty group is refused before any member row exists.
        click(add, R.id.title_textadd);
        assertEquals("请添加帮扶小组", waitForToast());
        click(add, R.id.bt_add);
        // An added but blank member row is refused as incomplete.
        click(add, R.id.title_textadd);
        assertEquals("请添加完整小组信息", waitForToast());

        View member = row((RecyclerView) add.findViewById(R.id.mRecycle), 0);
        type(member, R.id.et_name, "王民警");
        type(member, R.id.et_idcard, "510182198001014321");
        type(member, R.id.et_mobile, "13800000301");
        type(member, R.id.et_unit, "彭州市公安局天彭派出所");
        type(member, R.id.et_zhiwu, "社区民警");
        type(member, R.id.et_address, "彭州市天彭街道");
        // The unit button opens a picker; item 1 is stored as identitys "1".
        member.findViewById(R.id.bt_unit).performClick();
        pickItem(1);
        click(add, R.id.title_textadd);
        assertEquals("提交成功", waitForToast());

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> stored = (List<Map<String, Object>>) backend.records("helpGroups").get(0).get("helpProfessionalList");
        assertEquals("1", stored.get(0).get("identitys"));
        // The group list reloads once the add screen submits.
        waitUntil(() -> rows(groups, R.id.refreshLayout) == 1);
        String shown = text(row(groups, R.id.refreshLayout, 0), R.id.et_name);
        // The row shows the member's name and duty together in one text.
        assertTrue(shown, shown.contains("王民警") && shown.contains("民警"));
    }
}
