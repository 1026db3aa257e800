/*
 * Pairs one key with a list of values. The key is fixed when the object is built, but the list can
 * be replaced.
 */
package mpat.ui.bean;

import java.util.List;

/**
 *  键值对List<Key,Value>
 *
 */


public class KeyedList<K,V>{
    private K key;
    private List<V> values;//对应一个key，value是一个list集合。


    public KeyedList(K key, List<V> values)
    {
        super();
        this.key = key;
        this.values = values;
    }

    public K getKey()
    {
        return key;
    }

    /**
     * Stores the given list reference as it is, so later changes the caller makes to that list
     * show through getValues.
     */
    public void setValues(List<V> valueList){
        values = valueList;
    }

    public List<V>  getValues(){
        return values;
    }
}
