/*
 * Groups subscriber methods by the Attribute they are registered for and calls them by reflection.
 * The constructor inverts the given map from SubscriberMethod to Attribute into a map from
 * Attribute to a list of methods. invokeSubscribers runs one such list against a context object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SubscriberRegistry {
    public final Map typeBySubscriber;
    public final HashMap subscribersByType;

    public SubscriberRegistry(HashMap hashtable) {
        // The map passed in is stored as it is, not copied, so a caller's later changes show
        // through typeBySubscriber but not through subscribersByType, which is built only here.
        this.typeBySubscriber = hashtable;
        this.subscribersByType = new HashMap();
        Iterator iterator = hashtable.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Attribute key = (Attribute) entry.getValue();
            // Each list follows the HashMap's iteration order, which is not defined.
            List list = (List) subscribersByType.get(key);
            if (list == null) {
                list = new ArrayList();
                this.subscribersByType.put(key, list);
            }
            list.add((SubscriberMethod) entry.getKey());
        }
    }

    public static void invokeSubscribers(List subscribers, EventTarget target, Attribute attribute, Object context) {
        int i;
        SubscriberMethod subscriberMethod;
        if (subscribers != null) {
            // Runs from the last list entry to the first; a null list does nothing.
            for (i = subscribers.size() - 1; i >= 0; --i) {
                subscriberMethod = (SubscriberMethod) subscribers.get(i);
                Method method = subscriberMethod.method;
                try {
                    // parameterCount picks the arguments: 0 passes none, 1 passes the target, and
                    // 2 passes the target and the attribute; any other count is skipped without a
                    // call.
                    switch (subscriberMethod.parameterCount) {
                        case 0:
                            method.invoke(context, (Object[]) null);
                            break;
                        case 1:
                            method.invoke(context, target);
                            break;
                        case 2:
                            method.invoke(context, target, attribute);
                            break;
                    }
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
