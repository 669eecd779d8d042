#!/usr/bin/env python3
"""Compiles the source tree outside Maven, to see which files compile and why the others don't.

  tools/compile_check.py check [OUT]   compiles every file of src/main/java (but the other version's duplicates and
                                       the files of app/left-out-reasons.txt) with stubs/ and R, and
                                       writes the errors, grouped by file, to OUT/errors.txt (default: a temp dir);
                                       with CHECK_REASONED=some/path the reason-listed files under that path are compiled too
  tools/compile_check.py converge      finds the largest set of files that compiles (a file with errors leaves the
                                       build with every file that refers to it) and writes the rest to
                                       app/build-excludes.txt

Needs a Maven build first (android-deps unpacked, and app/target/classpath.txt from
`mvn -pl app dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test`).
kotlinc runs first, then javac with Kotlin's classes on its class path, as in the Maven build.
"""
import os, re, shutil, subprocess, sys, tempfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs")
EXCLUDES = os.path.join(ROOT, "app", "build-excludes.txt")
# The other version's copies of main classes: the main copy is built, these always stay out.
DUPLICATES = os.path.join(ROOT, "app", "other-version-duplicates.txt")
# Reasons written by hand ("path — reason"), shown in the README instead of the first compiler error.
REASONS = os.path.join(ROOT, "app", "left-out-reasons.txt")
HEADER = "# Source files (under src/main/java) that the build leaves out for now; written by tools/compile_check.py.\n"
M2 = os.path.expanduser("~/.m2/repository")
KOTLINC = ["org/jetbrains/kotlin/kotlin-compiler-embeddable/2.1.0/kotlin-compiler-embeddable-2.1.0.jar",
           "org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar",
           "org/jetbrains/annotations/13.0/annotations-13.0.jar",
           "org/jetbrains/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar",
           "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
           "org/jetbrains/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar",
           "org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
           "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar"]


def classpath():
    path = os.path.join(ROOT, "app", "target", "classpath.txt")
    return open(path).read().strip()


def sources():
    out = []
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".java", ".kt")):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)


def make_r(work):
    """R classes from the current res/, in a private folder; falls back to the Maven build's R."""
    r_dir = os.path.join(work, "r")
    apk = os.path.join(work, "resources.ap_")
    done = subprocess.run([sys.executable, os.path.join(ROOT, "tools", "build_res.py"), ROOT,
                           os.path.join(ROOT, "android-deps", "target", "aar-res"), r_dir, apk,
                           "/usr/share/android-framework-res/framework-res.apk"], capture_output=True, text=True)
    if done.returncode != 0:
        sys.stderr.write("aapt failed, using app/target's R:\n" + done.stderr[-3000:])
        shutil.copytree(os.path.join(ROOT, "app", "target", "generated-sources", "r"), r_dir, dirs_exist_ok=True)
    return r_dir


def stage(files, work):
    staged = os.path.join(work, "staged")
    shutil.rmtree(staged, ignore_errors=True)
    for f in files:
        target = os.path.join(staged, f)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        shutil.copy(os.path.join(SRC, f), target)
    return staged


def java_files(d):
    return [os.path.join(a, f) for a, _, fs in os.walk(d) for f in fs if f.endswith(".java")]


# The compilers run from /, and kotlinc prints paths relative to it.
ERR = re.compile(r"^(?:e: )?(?:file://)?(/?[^\s:]+\.(?:java|kt)):(\d+):(?:\d+:)? ?(?:error:)?\s*(.*)$")


def parse_errors(text, staged, r_dir):
    by_file = collections.defaultdict(list)
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if not m:
            continue
        path, num, msg = m.groups()
        path = path if path.startswith("/") else "/" + path
        if msg.startswith("warning"):
            continue
        if path.startswith(staged + "/"):
            key = os.path.relpath(path, staged)
        elif path.startswith(STUBS + "/"):
            key = "stubs/" + os.path.relpath(path, STUBS)
        else:
            key = path
        detail = lines[i + 3].strip() if i + 3 < len(lines) and lines[i + 3].strip().startswith("symbol") else ""
        by_file[key].append(f"{num}: {msg} {detail}".strip())
    return by_file


def kotlin(staged, r_dir, work, cp):
    out = os.path.join(work, "kotlin-classes")
    shutil.rmtree(out, ignore_errors=True)
    kt = [os.path.join(a, f) for a, _, fs in os.walk(staged) for f in fs if f.endswith(".kt")]
    if not kt:
        return out, {}
    roots = [staged, r_dir] + ([STUBS] if os.path.isdir(STUBS) else [])
    argfile = os.path.join(work, "kotlin.args")
    with open(argfile, "w") as f:
        f.write("\n".join(["-d", out, "-classpath", cp, "-jvm-target", "17", "-nowarn", "-no-stdlib",
                           "-no-reflect", "-Xjvm-default=all-compatibility",
                           "-Xnullability-annotations=@android.annotation:warn"] + roots))
    kcp = ":".join(os.path.join(M2, j) for j in KOTLINC)
    done = subprocess.run(["java", "-Xmx6g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                          capture_output=True, text=True, cwd="/")  # from /, kotlinc prints absolute paths
    return out, parse_errors(done.stdout + done.stderr, staged, r_dir)


def javac(staged, r_dir, kotlin_out, work, cp):
    out = os.path.join(work, "java-classes")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    files = java_files(staged) + java_files(r_dir) + (java_files(STUBS) if os.path.isdir(STUBS) else [])
    argfile = os.path.join(work, "javac.args")
    with open(argfile, "w") as f:
        f.write("\n".join(files))
    done = subprocess.run(["javac", "-J-Xmx6g", "-d", out, "-cp", cp + ":" + kotlin_out, "-proc:none", "-nowarn",
                           "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW",
                           "-XDshould-stop.ifNoError=FLOW", "--release", "17", "@" + argfile],
                          capture_output=True, text=True, cwd="/")
    return parse_errors(done.stdout + done.stderr, staged, r_dir)


# --- which files refer to which (for taking a broken file's users out with it) ---
DECL = re.compile(r"^\s*(?:(?:public|private|protected|internal|abstract|final|open|data|sealed|static|inline|value|"
                  r"enum|annotation|inner|expect|actual)\s+)*(?:class|interface|enum|object|@interface|typealias|fun|val|var)"
                  r"\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", re.M)
PKG = re.compile(r"^\s*package\s+([\w.]+)", re.M)
IMP = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+?)(\.\*)?\s*;?\s*$", re.M)
TOKEN = re.compile(r"[A-Za-z_][\w]*")
QUAL = re.compile(r"\b((?:[a-z_]\w*\.)+)([A-Z]\w*)")


def index(files):
    declared = {}
    info = {}
    for f in files:
        text = open(os.path.join(SRC, f), encoding="utf-8", errors="replace").read()
        m = PKG.search(text)
        pkg = m.group(1) if m else ""
        names = set()
        for d in DECL.finditer(text):
            line_start = text.rfind("\n", 0, d.start()) + 1
            indent = d.start(0) - line_start
            if indent == 0 or f.endswith(".java") and d.group(0).lstrip().startswith(("public", "class", "interface",
                                                                                       "enum", "final", "abstract")):
                names.add(d.group(1))
        names.add(os.path.basename(f).split(".")[0])
        for n in names:
            declared.setdefault((pkg, n), set()).add(f)
        info[f] = (pkg, text)
    deps = {}
    for f, (pkg, text) in info.items():
        mine = set()
        explicit = {}
        wild = []
        for m in IMP.finditer(text):
            name, star = m.group(1), m.group(2)
            if star:
                wild.append(name)
            else:
                p, _, n = name.rpartition(".")
                explicit[n] = p
                mine |= declared.get((p, n), set())
                q, _, outer = p.rpartition(".")  # import of a nested class or a member
                mine |= declared.get((q, outer), set())
        for t in set(TOKEN.findall(text)):
            if t in explicit:
                continue
            mine |= declared.get((pkg, t), set())
            for w in wild:
                mine |= declared.get((w, t), set())
        for m in QUAL.finditer(text):
            mine |= declared.get((m.group(1)[:-1], m.group(2)), set())
        mine.discard(f)
        deps[f] = mine
    users = collections.defaultdict(set)
    for f, ds in deps.items():
        for d in ds:
            users[d].add(f)
    return users


def closure(bad, users, keep, why):
    todo = list(bad)
    out = set(bad)
    while todo:
        f = todo.pop()
        for u in users.get(f, ()):
            if u in keep and u not in out:
                out.add(u)
                why[u] = "uses " + f[:-5 if f.endswith(".java") else -3].replace("/", ".")
                todo.append(u)
    return out


def listed(path):
    return [l.strip() for l in open(path) if l.strip() and not l.startswith("#")] if os.path.exists(path) else []


def left_out_by_hand():
    """The other version's duplicates, and the files left out for a reason found by reading them (file -> reason)."""
    return set(listed(DUPLICATES)), dict(l.partition(" — ")[::2] for l in listed(REASONS))


def write_readme(why, dups):
    """The README's list of left-out files, each with why, between its two markers; the duplicates as one group."""
    readme = os.path.join(ROOT, "README.md")
    if not os.path.exists(readme):
        return
    text = open(readme).read()
    start, end = "<!-- left-out:start -->", "<!-- left-out:end -->"
    if start not in text:
        return
    grouped = dups & why.keys()
    lines = [f"- `{f}`: {why[f]}" for f in sorted(why) if f not in grouped]
    lines.append(f"- The {len(grouped)} files of `app/other-version-duplicates.txt`: another version of a main class (the "
                 "other version's `entry` is the main `bean`, `weidget` is `views`, `ui` is `frame`); the main copy is built.")
    body = start + "\n" + "\n".join(lines) + "\n" + end
    text = text[:text.index(start)] + body + text[text.index(end) + len(end):]
    open(readme, "w").write(text)


def write_report(path, kt_errors, java_errors):
    with open(path, "w") as f:
        for title, errs in (("kotlinc", kt_errors), ("javac", java_errors)):
            for file in sorted(errs):
                f.write(f"== {title} {file}\n")
                for e in errs[file]:
                    f.write(f"   {e}\n")


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else "check"
    cp = classpath()
    if mode == "check":
        work = sys.argv[2] if len(sys.argv) > 2 else tempfile.mkdtemp(prefix="check-")
        os.makedirs(work, exist_ok=True)
        r_dir = make_r(work)
        # the other version's duplicates and the files left out for a reason found by reading them stay out here too
        dups, reasons = left_out_by_hand()
        if os.environ.get("CHECK_REASONED"):  # compile the reason-listed files under this path too, to see them mended
            reasons = {f: r for f, r in reasons.items() if not f.startswith(os.environ["CHECK_REASONED"])}
        staged = stage([f for f in sources() if f not in dups and f not in reasons], work)
        kout, kerr = kotlin(staged, r_dir, work, cp)
        jerr = javac(staged, r_dir, kout, work, cp)
        write_report(os.path.join(work, "errors.txt"), kerr, jerr)
        print(f"kotlinc: {len(kerr)} files with errors; javac: {len(jerr)} files with errors "
              f"(javac ran {'without' if kerr else 'with'} Kotlin's classes). Report: {work}/errors.txt")
        return
    work = tempfile.mkdtemp(prefix="converge-")
    r_dir = os.path.join(ROOT, "app", "target", "generated-sources", "r")
    dups, reasons = left_out_by_hand()
    keep = set(sources()) - dups - set(reasons)
    users = index(keep)
    rounds = 0
    why = dict(reasons)
    while True:
        rounds += 1
        staged = stage(sorted(keep), work)
        kout, kerr = kotlin(staged, r_dir, work, cp)
        bad = {f for f in kerr if f in keep}
        if kerr and not bad:
            write_report(os.path.join(work, "errors.txt"), kerr, {})
            sys.exit(f"kotlinc fails outside src/main/java: {work}/errors.txt")
        if not bad:
            jerr = javac(staged, r_dir, kout, work, cp)
            bad = {f for f in jerr if f in keep}
            if jerr and not bad:
                write_report(os.path.join(work, "errors.txt"), {}, jerr)
                sys.exit(f"javac fails outside src/main/java: {work}/errors.txt")
        print(f"round {rounds}: {len(keep)} files, {len(bad)} with errors", flush=True)
        if not bad:
            break
        errors = kerr or jerr
        for f in bad:
            why[f] = "does not compile yet: " + re.sub(r"\s+", " ", errors[f][0])[:140].replace("`", "'")
        keep -= closure(bad, users, keep, why)
    left_out = sorted(set(sources()) - keep)
    with open(EXCLUDES, "w") as f:
        f.write(HEADER + "".join(x + "\n" for x in left_out))
    write_readme({f: why.get(f, "left out") for f in left_out}, dups)
    print(f"{len(keep)} files build, {len(left_out)} left out")
    shutil.rmtree(work)


if __name__ == "__main__":
    main()
