/*
 * Tests the Ant task that generates model source files. createTask builds a task in a new Ant
 * project and points it at the shared test properties file and at a classpath of the compiled
 * classes plus the JDBC driver jar. Each generatemodel entry pairs a table with a class name. The
 * generation test creates two tables and expects one source file per entry, and the error test
 * expects BuildException when there are no entries and when the destination directory is unset.
 */
package test.com.reusable.model.utilities;

import com.ralrarex.model.utilities.ModelGeneratorTask;

import java.io.File;
import java.nio.file.Files;

import junit.framework.Assert;
import junit.framework.TestCase;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import test.com.reusable.dbconn.DatabaseSettings;

public class TestModelGeneratorTask extends TestCase {

	private ModelGeneratorTask createTask( File directory ) throws Exception {
		Project project = new Project();
		project.init();
		ModelGeneratorTask retTask = new ModelGeneratorTask();
		retTask.setProject(project);
		retTask.setClassName("com.ralrarex.model.utilities.ModelGenerator");
		retTask.setDestinationDirectory(directory.getPath());
		retTask.setDbPropertiesFile(DatabaseSettings.FILE_NAME);
		// The driver jar is found from where its class was loaded, so the path holds wherever the
		// build keeps it.
		File driverJar = new File(Class.forName("org.mariadb.jdbc.Driver").getProtectionDomain().getCodeSource().getLocation().toURI());
		retTask.createClasspath().setPath(new File("target/classes").getAbsolutePath()+File.pathSeparator+driverJar.getPath());
		return retTask;
	}

	private void addModel( ModelGeneratorTask task, String tableName, String className ) {
		ModelGeneratorTask.GenerateModel model = task.createGenerateModel();
		model.setTableName(tableName);
		model.setClassName(className);
	}

	public void testGenerateModels() throws Throwable {
		DatabaseSettings.createTable("task_first", "first_id BIGINT PRIMARY KEY, name VARCHAR(20)");
		DatabaseSettings.createTable("task_second", "second_id BIGINT PRIMARY KEY, amount DOUBLE");
		File directory = Files.createTempDirectory("generated").toFile();
		ModelGeneratorTask task = createTask(directory);
		addModel(task, "task_first", "gen.FirstModel");
		addModel(task, "task_second", "gen.SecondModel");
		task.execute();
		// Files are named after the simple class name and placed directly in the destination
		// directory, not under a gen subdirectory.
		Assert.assertTrue(new File(directory, "FirstModel.java").exists());
		Assert.assertTrue(new File(directory, "SecondModel.java").exists());
	}

	public void testTaskErrors() throws Exception {
		ModelGeneratorTask task = createTask(new File("target"));
		try {
			task.execute();
			Assert.fail("A task without <generatemodel> ran.");
		} catch (BuildException e) {
		}
		// The task is reused after the first failure; adding an entry and clearing the directory
		// leaves the missing directory as the only cause.
		task.setDestinationDirectory(null);
		addModel(task, "task_first", "gen.FirstModel");
		try {
			task.execute();
			Assert.fail("A task without a destination directory ran.");
		} catch (BuildException e) {
		}
	}
}
