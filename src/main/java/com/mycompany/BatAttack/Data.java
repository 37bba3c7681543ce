/*
 * Pairs a value object with a type code and an integer Id, which is either taken from a name
 * passed through G.Id_Tag or given directly.
 */
package com.mycompany.BatAttack;

class Data {
  public String name;
  public int Id;
  public int name_size;
  static public final int ID = 144210529;
  public int type;
  public Object data;
  
  Data(String id, Object data_object, int data_type) {
    name = id;
    name_size = id.length();
    Id = G.Id_Tag(id);
    data = data_object;
    type = data_type;
  }
  
  Data(char[] id, Object data_object, int data_type) {
    name_size = G.len(id);
    name = new String(id, 0, name_size);
    Id = G.Id_Tag(name);
    data = data_object;
    type = data_type;
  }
  
  /**
   * With a numeric Id no name is kept, so name is null and name_size is 0.
   */
  Data(int id, Object data_object, int data_type) {
    name = null;
    name_size = 0;
    Id = id;
    data = data_object;
    type = data_type;
  }
  
  Data() {
    name = null;
    name_size = 0;
    Id = 0;
    data = null;
    type = 0;
  }
}
