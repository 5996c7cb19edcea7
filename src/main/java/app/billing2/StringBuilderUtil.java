/*
 * Appends four strings to a builder in argument order, with no separators between them.
 */
package app.billing2;

public final class StringBuilderUtil
{
    public static void appendAll(StringBuilder builder, String str, String str2, String str3, String str4){
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }
}
