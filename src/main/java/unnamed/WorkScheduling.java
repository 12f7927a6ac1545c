/*
 * Gives pending work to a list of schedulers. It uses the work spec DAO between workDatabase.c()
 * and h(), with f() in a finally block. It fetches up to a configured limit of schedulable specs
 * and all eligible specs, then marks each of the limited set as scheduled with one timestamp.
 * After f(), the limited set goes to every scheduler whose isEligible is true and the eligible set
 * to every other scheduler.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WorkScheduling {
    public static final String TAG = FloatScanner.forName("Schedulers");

    public static void assignWork(SchedulerConfig config, WorkDatabase workDatabase, List list) {
        ArrayList work;
        ArrayList eligible;
        // A null or empty scheduler list returns without touching the database.
        if (list != null && list.size() != 0) {
            WorkSpecDao workSpecDao = workDatabase.n();
            workDatabase.c();
            try {
                int i = Build.VERSION.SDK_INT;
                int i2 = config.maxLimit;
                // API 23 only gets half of the configured limit
                if (i == 23) {
                    // For example, a maxLimit of 20 gives 10 on that level.
                    i2 /= 2;
                }
                work = workSpecDao.getWorkForLimit(i2);
                eligible = workSpecDao.getAllEligibleWork();
                if (work.size() > 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator it = work.iterator();
                    while (it.hasNext()) {
                        // Every spec in the batch gets the same timestamp, taken once before the
                        // loop.
                        workSpecDao.markScheduled(((WorkSpec) it.next()).id, currentTimeMillis);
                    }
                }
                workDatabase.h();
            } finally {
                // f() runs even if a query throws. The exception then leaves the method before any
                // scheduler is called.
                workDatabase.f();
            }
            if (work.size() > 0) {
                WorkSpec[] workSpecArr = (WorkSpec[]) work.toArray(new WorkSpec[work.size()]);
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    Scheduler scheduler = (Scheduler) it2.next();
                    if (scheduler.isEligible()) {
                        // Schedulers reporting isEligible get the limited batch. Those that do not
                        // get the full eligible list below.
                        scheduler.schedule(workSpecArr);
                    }
                }
            }
            if (eligible.size() > 0) {
                WorkSpec[] workSpecArr2 = (WorkSpec[]) eligible.toArray(new WorkSpec[eligible.size()]);
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    Scheduler scheduler2 = (Scheduler) it3.next();
                    if (!scheduler2.isEligible()) {
                        scheduler2.schedule(workSpecArr2);
                    }
                }
            }
        }
    }
}
