package top.zibin.luban;

/**
 * Stand-in for Luban's filter: whether a file is to be compressed.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
