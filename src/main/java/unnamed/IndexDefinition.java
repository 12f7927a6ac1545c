/*
 * Value object that describes a database index by name, uniqueness and column list, with equality
 * that treats every name starting with "index_" as interchangeable.
 */
package unnamed;

import java.util.List;

public final class IndexDefinition
{

    public final String name;

    public final boolean unique;

    public final List columns;

    public IndexDefinition(List columns, String name, boolean unique)
    {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || IndexDefinition.class != obj.getClass())
            return false;
        obj = (IndexDefinition) obj;
        if (unique != ((IndexDefinition) (obj)).unique)
            return false;
        if (!columns.equals(((IndexDefinition) (obj)).columns))
            return false;
        // Two names that both carry the "index_" prefix count as equal whatever follows, so such
        // indexes match on uniqueness and columns alone; without the prefix the whole name must
        // match.
        if (name.startsWith("index_"))
            return ((IndexDefinition) (obj)).name.startsWith("index_");
        else
            return name.equals(((IndexDefinition) (obj)).name);
    }

    public final int hashCode()
    {
        int i;
        // Every prefixed name hashes to one fixed constant, which keeps hashCode consistent with
        // equals, since equals ignores the rest of such names.
        if (name.startsWith("index_"))
            i = -1184239155;
        else
            i = name.hashCode();
        return columns.hashCode() + ((i * 31 + (unique ? 1 : 0)) * 31);
    }

    public final String toString()
    {
        return (new StringBuilder("Index{name='")).append(name).append('\'').append(", unique=").append(unique).append(", columns=").append(columns).append('}').toString();
    }
}
