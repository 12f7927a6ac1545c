/*
 * Holds int constants for compat notification text appearance and widget style identifiers. Each
 * is a compile-time constant, so it can be used where a constant expression is required, such as a
 * switch case.
 */
package unnamed;

public abstract class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2132017651;
    public static final int TextAppearance_Compat_Notification_Info = 2132017652;            
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017654;
    public static final int TextAppearance_Compat_Notification_Time = 2132017657;
    public static final int TextAppearance_Compat_Notification_Title = 2132017659;
    public static final int Widget_Compat_NotificationActionContainer = 2132018032;
    public static final int Widget_Compat_NotificationActionText = 2132018033;             
    public static final int Widget_Support_CoordinatorLayout = 2132018342;
}
