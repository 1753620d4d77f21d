/*
 * Describes the members table to AbstractModel: static arrays give the table name, the field
 * names, their Java types in matching order and the primary key, and the four getters hand them to
 * the base class. Each field has a plain setter and getter, except the two date fields, which are
 * exposed as GregorianCalendar but stored as java.sql.Timestamp and java.sql.Date. validate
 * records each failed rule through handleValidationError and then returns whether any validation
 * error is recorded.
 */
package test.com.reusable.model;

/**This class was generated automatically by the {@link com.ralrarex.model.utilities.ModelGenerator ModelGenerator} class.  Please look there for more details.
*/

import com.ralrarex.model.AbstractModel;
import com.ralrarex.model.IModel;

public class MemberModel extends AbstractModel
{

	private static String tableName = "members";

	private java.lang.Long member_id = null;
	private java.lang.String name = null;
	private java.lang.Double score = null;
	private java.lang.Boolean active = null;
	private java.sql.Timestamp joined = null;
	private java.sql.Date birthday = null;
	/**
	 * fieldList and fieldTypeList are parallel: the type at index i belongs to the field at index
	 * i, so both must change together.
	 */
	private final static java.lang.String[] fieldList = { "member_id",  "name",  "score",  "active",  "joined",  "birthday"};
	private final static java.lang.String[] fieldTypeList = { "java.lang.Long",  "java.lang.String",  "java.lang.Double",  "java.lang.Boolean",  "java.sql.Timestamp",  "java.sql.Date"};
	private final static String[] primaryKeyList = { "member_id"};

	public String getTableName()
	{
		return tableName;
	}

	protected String[] getFieldList()
	{
		return fieldList;
	}

	protected String[] getFieldTypeList()
	{
		return fieldTypeList;
	}

	public String[] getPrimaryKeyList()
	{
		return primaryKeyList;
	}


	public void setMemberID(java.lang.Long inValue)
	{
		this.member_id = inValue;
	}

	public java.lang.Long getMemberID()
	{
		return this.member_id;
	}

	public void setName(java.lang.String inValue)
	{
		this.name = inValue;
	}

	public java.lang.String getName()
	{
		return this.name;
	}

	public void setScore(java.lang.Double inValue)
	{
		this.score = inValue;
	}

	public java.lang.Double getScore()
	{
		return this.score;
	}

	public void setActive(java.lang.Boolean inValue)
	{
		this.active = inValue;
	}

	public java.lang.Boolean getActive()
	{
		return this.active;
	}

	/**
	 * A null calendar leaves the stored value as it was instead of clearing it; only the instant
	 * in milliseconds is kept, so the calendar's zone is not stored.
	 */
	public void setJoined(java.util.GregorianCalendar inValue)
	{
		if(inValue != null)
		{
			this.joined = new java.sql.Timestamp(inValue.getTime().getTime());
		}	}

	public java.util.GregorianCalendar getJoined()
	{
		if(this.joined!= null)
		{
			// Each call builds a new calendar in the default zone, so changing the returned
			// calendar does not change the model.
			java.util.GregorianCalendar tempCalendar = new java.util.GregorianCalendar();
			tempCalendar.setTime(this.joined);
			return tempCalendar;
		}
		return null;
	}

	public void setBirthday(java.util.GregorianCalendar inValue)
	{
		if(inValue != null)
		{
			this.birthday = new java.sql.Date(inValue.getTime().getTime());
		}	}

	public java.util.GregorianCalendar getBirthday()
	{
		if(this.birthday!= null)
		{
			java.util.GregorianCalendar tempCalendar = new java.util.GregorianCalendar();
			tempCalendar.setTime(this.birthday);
			return tempCalendar;
		}
		return null;
	}


	public boolean validate(boolean forInsert)
	{

		// An update needs member_id, while an insert may go without one.
		if(member_id == null && !forInsert)
		{
			this.handleValidationError("member_id", "This field is required by the system.");
		}
		if(name == null)
		{
			this.handleValidationError("name", "This field is required by the system.");
		}
		// An empty name gets the same message as a null one; a name of 41 or more characters gets
		// the length message instead.
		if(name != null && name.length() == 0)
		{
			this.handleValidationError("name", "This field is required by the system.");
		}
		if(name != null && name.length() > 40)
		{
			this.handleValidationError("name", "The maximum length for this field is 40.");
		}
		// Returns true only when no validation error is recorded on the model.
		return (!this.hasValidationErrors());
	}
}
