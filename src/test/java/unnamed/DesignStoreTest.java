/*
 * Robolectric test of BusinessCardStore against the manifest's content provider. The test saves
 * twelve designs, reads them back through loadRecentPage at offsets 0 and 10, and checks paging by
 * ten and that each row keeps its id. It then updates one row and checks that the update replaced
 * the stored design.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesignStoreTest {
    private BusinessCardStore store;

    @Before
    public void provider() {
        // what Android does at process start for the manifest's provider
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Minimal design JSON whose sample image name tells the rows apart.
     */
    private static String design(String sample) {
        return "{\"sample_image\":\"" + sample + "\",\"width\":600.0,\"height\":400.0}";
    }

    @Test
    public void savedDesignsComeBackTenAPageWithTheirRowIdsAndUpdatesReplaceThem() {
        // insertJson returns the row id as a String, kept to find this row after the update.
        String first = store.insertJson(design("first.png"));
        // Twelve designs in all, so offset 0 gives 10 rows and offset 10 the remaining 2.
        for (int i = 0; i < 11; i++) store.insertJson(design("more.png"));

        ArrayList<BusinessCard> page1 = store.loadRecentPage(0);
        ArrayList<BusinessCard> page2 = store.loadRecentPage(10);
        assertEquals(10, page1.size());
        assertEquals(2, page2.size());

        store.updateJson(Integer.parseInt(first), design("edited.png"));
        ArrayList<BusinessCard> all = store.loadRecentPage(0);
        all.addAll(store.loadRecentPage(10));
        // Still 12 after the update, so updateJson rewrote the row and did not add one.
        assertEquals(12, all.size());
        assertTrue(all.stream().anyMatch(card ->
                card.getReEdit_Id() == Integer.parseInt(first) && "edited.png".equals(card.getSampleImg())));
    }
}
