#!/usr/bin/env python3
"""Makes build/excluded-sources.txt: the files of src/main/java that don't compile yet.

Round after round it runs the Maven build up to `compile`, reads the Kotlin and javac errors, and adds each
file that has one to the list, until the rest compiles. With --retry it first empties the list, so that
files which compile now (a class they waited for has landed) come back in.
Usage: python3 build/exclude.py [--retry] [--offline]
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build/excluded-sources.txt")
GEN = os.path.join(ROOT, "target/generated-sources/main") + "/"
SRC = os.path.join(ROOT, "src/main/java") + "/"
ERR = [re.compile(r"^\[ERROR\] (/\S+?\.(?:kt|java)): \(\d+, \d+\) "),  # kotlinc through Maven
       re.compile(r"^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] ")]            # javac through Maven


SYN = os.path.join(ROOT, "target/generated-sources/synthetic") + "/"


def users(layout):
    imp = re.compile(r"import kotlinx\.android\.synthetic\.main\." + layout + r"(\.view)?\.")
    out = set()
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(".kt"):
                fp = os.path.join(dp, f)
                if imp.search(open(fp, encoding="utf-8", errors="replace").read()):
                    out.add(fp[len(SRC):])
    return out


IMPORT = re.compile(r"^import\s+([\w.]+?)(?:\.\*)?;?\s*$", re.M)


def importers(ex):
    """Files that import a class whose file is left out: they fail for sure, so they go in the same round."""
    gone = {p.rsplit(".", 1)[0].replace("/", ".") for p in ex}
    imp = {}
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith((".kt", ".java")):
                fp = os.path.join(dp, f)
                imp[fp[len(SRC):]] = set(IMPORT.findall(open(fp, encoding="utf-8", errors="replace").read()))
    out = set(ex)
    while True:
        more = {p for p, i in imp.items() if p not in out and i & gone}
        if not more:
            return out
        out |= more
        gone |= {p.rsplit(".", 1)[0].replace("/", ".") for p in more}


def load():
    if not os.path.exists(LIST):
        return set()
    return {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}


def save(ex):
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in sorted(ex)))


def main():
    ex = set() if "--retry" in sys.argv else load()
    save(ex)
    cmd = ["mvn", "-B", "compile"] + (["-o"] if "--offline" in sys.argv else [])
    rnd = 0
    while True:
        rnd += 1
        subprocess.run([sys.executable, os.path.join(ROOT, "build/gen-res.py")], check=True)
        # classes left from an earlier round would stand in for files left out since: start each round clean
        shutil.rmtree(os.path.join(ROOT, "target/classes"), ignore_errors=True)
        out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True).stdout
        with open(os.path.join(ROOT, "target/exclude-round.log"), "w") as f:
            f.write(out)
        bad, stubs = set(), set()
        for line in out.splitlines():
            line = re.sub(r"\x1b\[[0-9;]*m", "", line)
            for r in ERR:
                m = r.match(line)
                if m:
                    p = m.group(1)
                    if p.startswith(GEN):
                        bad.add(p[len(GEN):])
                    elif p.startswith(SRC):
                        bad.add(p[len(SRC):])
                    elif p.startswith(SYN):
                        # a synthetic-properties file names a view type that isn't built: its users wait too
                        layout = os.path.basename(p)[:-3]
                        bad |= users(layout)
                    else:
                        stubs.add(p)
        print(f"round {rnd}: {len(bad)} more files left out", flush=True)
        if stubs:
            print("errors outside src/main/java (mend these):\n  " + "\n  ".join(sorted(stubs)))
            sys.exit(1)
        if not bad:
            if "BUILD SUCCESS" not in out:
                print(out[-5000:])
                sys.exit(1)
            print(f"done: {len(ex)} files left out")
            return
        ex = importers(ex | bad)
        save(ex)


main()
