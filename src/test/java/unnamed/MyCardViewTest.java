package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import com.sollalix.business.flyers.ui.view.MyCardViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCardViewTest {
    private static int[] measure(MyCardViewNew card, int width, int height, int heightMode) {
        card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, heightMode));
        return new int[] {card.getMeasuredWidth(), card.getMeasuredHeight()};
    }

    @Test
    public void theDesignCardKeepsTheDesignsRatioInsideTheSpaceItIsGiven() {
        MyCardViewNew card = new MyCardViewNew(RuntimeEnvironment.getApplication());
        card.setCardSize(600f / 400f, 600, 400);

        // a tall space: the full width, the height from the ratio
        assertEquals(300, measure(card, 300, 1000, MeasureSpec.AT_MOST)[0]);
        assertEquals(200, measure(card, 300, 1000, MeasureSpec.AT_MOST)[1]);
        // a wide space: the full height, the width from the ratio
        assertEquals(150, measure(card, 1000, 100, MeasureSpec.AT_MOST)[0]);
        assertEquals(100, measure(card, 1000, 100, MeasureSpec.AT_MOST)[1]);
        // a list row with no height limit: the height follows the width
        assertEquals(200, measure(card, 300, 0, MeasureSpec.UNSPECIFIED)[1]);
    }
}
