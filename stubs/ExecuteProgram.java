// Stands in for the host platform's execute-program command:
// ExecuteProgram DATA.properties PROGRAM METHOD [ARGS...] opens a context on the objects of DATA,
// calls METHOD(context, ARGS) on a new PROGRAM_mxJPO, ends an open transaction (commit on 0, abort
// otherwise), and prints the result, the notices and mails, and the objects in DATA's own form.
import java.io.FileReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Properties;

import matrix.db.Context;

public class ExecuteProgram
{
	public static void main(String[] args) throws Exception
	{
		Properties data = new Properties();
		try (Reader reader = new FileReader(args[0])) {
			data.load(reader);
		}
		Context context = new Context(System.getProperty("user.name"), data);
		int result;
		try {
			Object program = Class.forName(args[1] + "_mxJPO").getDeclaredConstructor().newInstance();
			result = (Integer) program.getClass().getMethod(args[2], Context.class, String[].class)
					.invoke(program, context, (Object) Arrays.copyOfRange(args, 3, args.length));
		} catch (InvocationTargetException e) {
			System.out.println("exception: " + e.getCause());
			if (context.isTransactionActive()) {
				context.abort();
			}
			System.exit(1);
			return;
		}
		if (context.isTransactionActive()) {
			if (result == 0) {
				context.commit();
			} else {
				context.abort();
			}
		}
		System.out.println("returned " + result);
		context.notices().forEach(notice -> System.out.println("notice: " + notice));
		context.mails().forEach(mail -> System.out.println("mail: " + String.join(" | ", mail)));
		Properties objects = new Properties();
		context.objects().forEach((id, object) -> object.forEach((select, value) -> objects.setProperty(id + "." + select, value)));
		StringWriter writer = new StringWriter();
		objects.store(writer, null);
		writer.toString().lines().filter(line -> !line.startsWith("#")).sorted().forEach(System.out::println);
	}
}
