// Stand-in for the @ExpectPlatform part of Architectury's build transformer. Run by the build on
// the compiled classes: each method annotated @ExpectPlatform gets, in place of its body, a static
// call of the same name and descriptor on <its package>.<platform>.<its simple name>Impl.
package dev.architectury.transformer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class ExpectPlatformTransformer {
    private static final String EXPECT_PLATFORM = "Ldev/architectury/injectables/annotations/ExpectPlatform;";

    private ExpectPlatformTransformer() {
    }

    /** Arguments: the compiled classes' folder and the platform (neoforge or fabric). */
    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, 0);
            boolean changed = false;
            for (MethodNode method : node.methods) {
                if (method.invisibleAnnotations != null
                        && method.invisibleAnnotations.stream().anyMatch(a -> a.desc.equals(EXPECT_PLATFORM))) {
                    redirect(node.name, method, args[1]);
                    changed = true;
                }
            }
            if (changed) {
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                node.accept(writer);
                Files.write(file, writer.toByteArray());
            }
        }
    }

    private static void redirect(String owner, MethodNode method, String platform) {
        int slash = owner.lastIndexOf('/');
        String impl = owner.substring(0, slash + 1) + platform + owner.substring(slash) + "Impl";
        method.instructions.clear();
        method.tryCatchBlocks.clear();
        method.localVariables = null;
        int local = 0;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            method.instructions.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), local));
            local += argument.getSize();
        }
        method.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, impl, method.name, method.desc, false));
        method.instructions.add(new InsnNode(Type.getReturnType(method.desc).getOpcode(Opcodes.IRETURN)));
    }
}
