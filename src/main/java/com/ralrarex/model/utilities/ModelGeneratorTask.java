/*
 * Adds an Ant task that runs a Java class once for each nested generatemodel element. The three
 * attributes and the classpath are set on the task, and each nested element is added to a list
 * through createGenerateModel. execute first checks that all three attributes and at least one
 * nested element are present. It then builds a fresh "java" task for each entry, in the order the
 * entries were added, all sharing the same classpath. The first run that fails ends the task.
 */
package com.ralrarex.model.utilities;

import java.util.LinkedList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Path;

/**
* Generates model classes from database tables.
*/
public class ModelGeneratorTask extends Task {
	/**
	 * Stays null until setClasspath or createClasspath runs, and in that case the java tasks get
	 * no classpath.
	 */
	private Path classpath = null;
	private String destinationDirectory = null;
	private String dbPropertiesFile = null;

	private List generateModelList = new LinkedList();
	private String className = null;

	/**
	* Adds to the path that holds the classes.
	*/
	public void setClasspath( Path path ) {
		if (classpath==null) {
			this.classpath = path;
		} else {
			// A second classpath attribute is appended, so later paths add to earlier ones.
			classpath.append( path );
		}
	}

	public void setClassName( String inValue ) {
		className = inValue;
	}

	/**
	* Classpath information to pass on to the <classname> java task.
	*/
	public Path createClasspath() {
		if (classpath==null) {
			classpath = new Path( project );
		}
		// Returns a child path inside the shared classpath, so nested classpath elements join the
		// same Path that every java run uses.
		return classpath.createPath();
	}

	public void setDestinationDirectory( String inValue ) {
		destinationDirectory = inValue;
	}

	public void setDbPropertiesFile( String inValue ) {
		dbPropertiesFile = inValue;
	}

	public static class GenerateModel {
		String tableName;
		String className;

		public void setTableName( String inTableName ) {
			tableName = inTableName;
		}

		public void setClassName( String inClassName ) {
			className = inClassName;
		}
	}

	public GenerateModel createGenerateModel() {
		// Here we return the holder.
		GenerateModel model = new GenerateModel();
		generateModelList.add( model );
		return model;
	}

	public void execute() throws BuildException {

		if (
		 (dbPropertiesFile==null)||
		 (destinationDirectory==null)||
		 (className==null)) {
			String errorMessage = "Error: You must specify the attributes [dbpropertiesfile], [classname] and [destinationdirectory]!";
			throw new BuildException(errorMessage,location);
		}

		if (generateModelList.size() == 0 ) {
			String errorMessage = "Error: You must include nested <generatemodel tablename=\"tablename\" classname=\"classname\"> to generate!";
			throw new BuildException(errorMessage,location);
		}

		for (int x=0; x<generateModelList.size(); x++) {
			Java javaTask = (Java)project.createTask("java");
			javaTask.setClassname(className);

			if (classpath!=null) {
				javaTask.setClasspath( classpath );
			}

			GenerateModel currModel = (GenerateModel)generateModelList.get(x);
			// Example: model class Foo, directory gen, table users and file db.properties give the
			// args "Foo gen users db.properties".
			String args = currModel.className+" "+destinationDirectory+" "+currModel.tableName+" "+dbPropertiesFile;
			javaTask.setArgs(args);

			try {
				javaTask.execute();
			} catch (BuildException e) {
				// BuildException passes through untouched to keep its own message and location.
				// Other exceptions have their stack trace printed and are then wrapped with this
				// task's location.
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new BuildException("Model generation failed due to previous exception!",location);
			}
		}
	}
}
