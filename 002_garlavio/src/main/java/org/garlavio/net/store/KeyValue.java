/*
 * Holds a key string, a value string and an active flag fixed at construction; the two-argument
 * constructor leaves the flag false.
 */
package org.garlavio.net.store;

public class KeyValue
{
   protected String key;
   protected boolean active;
   protected String value;
   
   public boolean isActive()
   {
      return active;
   }
   
   public KeyValue(String k, String v)
{
   key = k;
   value = v;
    active = false;
}
   
   public static void main(String[] args)
   {
   }
   
   public KeyValue(String k, String v, boolean active)
   {
         key = k;
         value = v;
         this.active = active;
   }
   
   public String getValue()
   {
      return value;
   }
   
   public String getKey()
   {
      return key;    
   }


}
