/*
 * Declares runWith, which takes a Task whose execute yields an Object.
 */
package app.tasks;

/**
 * <p>
 * Description: 同步执行拥有返回值的代码
 */
public interface ResultRunner {

    Object runWith(Task task);

    interface Task {
        Object execute();
    }

}
