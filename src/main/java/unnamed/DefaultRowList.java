/*
 * Row list preset with type 1 and items RowItem(2), a separator, then RowItem(1).
 */
package unnamed;

public final class DefaultRowList extends BaseRowList
{
    public DefaultRowList()
    {
        super();
        super.setType(1);
        super.addItem(new RowItem(2));
        super.addItem(new SeparatorItem());
        super.addItem(new RowItem(1));
    }

}
