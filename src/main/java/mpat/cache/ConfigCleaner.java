/*
 * Clears the home-page data by saving null under PrefUtil.DOC_INDEX.
 */
package mpat.cache;

import modulebase.utile.helper.PrefUtil;

/**
 * 首页数据的缓存（PrefUtil.DOC_INDEX）：清掉后首页下次从服务器重新加载
 */
public class ConfigCleaner {

    public static void clear() {
        PrefUtil.saveObject(null, PrefUtil.DOC_INDEX);
    }
}
