/*
 * Holds the screen's three working lists: every desire, the desires shown for the selected group,
 * and the groups.
 */
package com.quadevio.desire;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DataHolder
{
  private List desires = new ArrayList();
  private List filteredDesires = new ArrayList();
  private List groups = new ArrayList();
  
  public List getDesires()
  {
    return this.desires;
  }
  
  /**
   * Each setter copies into the existing list rather than replacing it, because MainActivity
   * builds the adapters over these same list objects; a new list object would leave them showing
   * old rows.
   */
  public void setDesires(List desires)
  {
    this.desires.clear();
    this.desires.addAll(desires);
  }
  
  public List getFilteredDesires()
  {
    return this.filteredDesires;
  }
  
  public void setFilteredDesires(List filteredDesires)
  {
    this.filteredDesires.clear();
    this.filteredDesires.addAll(filteredDesires);
  }
  
  public List getGroups()
  {
    return this.groups;
  }
  
  public void setGroups(List groups)
  {
    this.groups.clear();
    this.groups.addAll(groups);
  }
}
