/*
 * Holds an owner, key and value that cannot be changed; EditableNode creates one per parsed
 * setting line, owned by that node's name.
 */
package org.garlavio.tree;

public class Setting {
    private String owner;
    
    private String value;
    
    public String getValue() {
        return value;
    }
    
    public Setting(String owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public static void main(String[] args) {

    }

    public String getKey() {
        return key;
    }

    private String key;

    public String getOwner() {
        return owner;
    }
}
