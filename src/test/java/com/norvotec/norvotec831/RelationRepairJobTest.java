package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.ListView;

import com.norvotec.norvotec831.drug.DrugRelationRepairActivity;
import com.norvotec.norvotec831.drug.DrugRelationRepairResultActivity;
import com.norvotec.norvotec831.drug.DrugRelationStartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The family and the social relation-repair quiz from the bundled question files to the result. */
public class RelationRepairJobTest extends JobTestBase {

    /** Menu “家庭关系修复” (type 1) / “社会关系修复” (type 0): intro pages, then the quiz. */
    private static DrugRelationRepairActivity startQuiz(int type) {
        // One click on bt1 and two on bt2 walk through the intro pages; changing the count would
        // leave the quiz unopened.
        DrugRelationStartActivity start = start(DrugRelationStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DrugRelationStartActivity.class).putExtra("type", type));
        click(start, R.id.psychological_test_bt1);
        click(start, R.id.psychological_test_bt2);
        click(start, R.id.psychological_test_bt2);
        return open(start, DrugRelationRepairActivity.class);
    }

    /**
     * Each option is the position clicked on the current question; every click moves on to the
     * next question.
     */
    private static void answer(DrugRelationRepairActivity quiz, int... options) {
        ListView list = quiz.findViewById(R.id.relation_repair_list);
        for (int option : options) {
            list.performItemClick(null, option, option);
        }
    }

    private static String result(DrugRelationRepairActivity quiz) {
        // The result screen is started from the Intent the quiz launched on its last answer.
        DrugRelationRepairResultActivity result = start(DrugRelationRepairResultActivity.class,
                waitForStarted(quiz, DrugRelationRepairResultActivity.class));
        return text(result, R.id.psychological_test_des);
    }

    @Test
    public void familyQuizToResult() {
        DrugRelationRepairActivity quiz = startQuiz(1);
        assertEquals("家庭关系修复", quiz.getTitle().toString());
        // 城堡、松树、父母，后五题都选最积极的一项（每题 2 分）
        answer(quiz, 0, 1, 0, 0);
        // Four answers given, so question 5 of 9 is shown (4 + 5 = 9 answers in all).
        assertEquals("5/9", text(quiz, R.id.relation_repair_point));
        waitForText(quiz, "你主动和父母联系");
        answer(quiz, 2, 2, 2, 2, 2);
        String text = result(quiz);
        assertTrue(text.contains("渴望寻求保护和逃避"));
        assertTrue(text.contains("坚毅、高尚"));
        assertTrue(text.contains("能够很好地用语言或行动争取与父母关系上的修复"));
        // 家庭关系修复 is stored as type 1
        assertEquals("1", String.valueOf(last("relationRepairs").get("type")));
    }

    @Test
    public void socialQuizFirstRelationToResult() {
        DrugRelationRepairActivity quiz = startQuiz(0);
        // 城市场景、桃花、旁系亲属，后五题得分低
        answer(quiz, 0, 0, 3, 0);
        waitForText(quiz, "你主动和旁系亲属联系");
        // Five more answers complete the nine.
        answer(quiz, 0, 1, 0, 0, 0);
        String text = result(quiz);
        assertTrue(text.contains("城市环境的热闹与繁荣"));
        assertTrue(text.contains("先从你身边的朋友开始"));
        assertTrue(text.contains("要学会主动与对方交流"));
    }
}
