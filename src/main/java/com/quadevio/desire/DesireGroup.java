package com.quadevio.desire;

/**
 * One row of the classify table. All values stay strings, as the database returns them; an empty
 * name marks the all-desires group.
 */
class DesireGroup
{
  private final String name;
  private final String id;
  private final String sequence;

  DesireGroup(String name, String id, String sequence)
  {
    this.name = name;
    this.id = id;
    this.sequence = sequence;
  }

  String getName()
  {
    return this.name;
  }

  String getId()
  {
    return this.id;
  }

  String getSequence()
  {
    return this.sequence;
  }
}
