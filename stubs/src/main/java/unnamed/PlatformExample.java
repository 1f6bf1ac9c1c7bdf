// Stand-in for the test platform's part: calls a public method of a class by name as the platform
// does and prints what came back. Arguments: class, method, then the method's arguments as
// Strings, a BaseTestBean one as JSON.
package unnamed;

import com.alibaba.fastjson.JSON;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class PlatformExample {
    public static void main(String[] args) throws Exception {
        Class<?> type = Class.forName(args[0]);
        Object[] values = new Object[args.length - 2];
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(args[1]) || params.length != values.length) {
                continue;
            }
            Object bean = null;
            for (int i = 0; i < values.length; i++) {
                values[i] = params[i] == BaseTestBean.class ? bean = JSON.parseObject(args[i + 2], BaseTestBean.class) : args[i + 2];
            }
            Context.setCurrentContext(new Context());
            Object target = Modifier.isStatic(method.getModifiers()) ? null : type.newInstance();
            Object result = method.invoke(target, values);
            System.out.println(bean != null ? JSON.toJSONString(bean) : result);
            return;
        }
        throw new NoSuchMethodException(args[0] + "." + args[1]);
    }
}
